package steward.jvran.com.juranguanjia.ui.order.money;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.utils.Logger;

/**
 * Passes each call to the module unchanged and routes the outcome to the matching view method. No
 * request is built or checked here.
 */
public class OrderMoneyPresenterIma implements OrderMoneyConstract.orderMoneyPresenter {

    /**
     * The callbacks read this field when a response arrives, not when the request starts. Results
     * therefore go to whichever view is attached at that moment.
     */
    private OrderMoneyConstract.orderMoneyView mView;
    private OrderMoneyConstract.orderMoneyModuel mModuel;

    public OrderMoneyPresenterIma(OrderMoneyConstract.orderMoneyModuel moneyModuel, OrderMoneyConstract.orderMoneyView moneyView) {
        this.mModuel = moneyModuel;
        this.mView = moneyView;
    }

    @Override
    public void orderMoneyData(int type, String sessionId, String token, int[] orderIds, int[] orderNum, int addressId, String haystoreId, String happayType, String haystoreName, String haytype, int couponId, int hayshipMethod, String hayshipTime, int shopId, String technicianName, String technicianmobile) {
        mModuel.orderMoney(new IBaseHttpResultCallBack<OrderMoneyBeans>() {
            @Override
            public void onSuccess(OrderMoneyBeans moneyBeans) {
                mView.orderMoneySuccess(moneyBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                // getMessage() may return null, and the view then gets a null message. The same
                // holds for every fail callback below.
                mView.orderMoneyFail(throwable.getMessage());
            }
        }, type, sessionId, token, orderIds, orderNum, addressId, haystoreId, happayType, haystoreName, haytype, couponId, hayshipMethod, hayshipTime, shopId, technicianName, technicianmobile);
    }

    @Override
    public void creatOrder(int type, String sessionId, String token, int[] orderIds, int[] orderNum, int addressId
            , String haystoreId, int happayType, int hayshipMethod, int shopId, String consignee
            , String consignePhone, String consigneeAddress, int usePatternType, int flowSourceType
            , String orderMemo, String haystoreName, String storeMobile, String invoiceTaxId
            , String invoicePlain, String invoiceFreight, String invoiceState, String invoicePayPeople
            , String invoiceCompanyAddress) {
        mModuel.creatOrder(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans moneyBeans) {
                mView.creatOrderSuccess(moneyBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.creatOrderFail(throwable.getMessage());
                // This failure and the ZFB success are the only outcomes logged; the other
                // requests report to the view alone.
                Logger.i("mira %s", throwable.getMessage());
            }
        }, type, sessionId, token, orderIds, orderNum, addressId, haystoreId, happayType, hayshipMethod, shopId
                , consignee, consignePhone, consigneeAddress, usePatternType, flowSourceType, orderMemo, haystoreName, storeMobile
                , invoiceTaxId, invoicePlain, invoiceFreight, invoiceState, invoicePayPeople, invoiceCompanyAddress);
    }

    @Override
    public void addressData() {
        mModuel.address(new IBaseHttpResultCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                // Only the data list is passed on; the rest of the response bean is dropped here.
                mView.addressListSuccess(addressListBean.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                mView.addressFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void ZFBCreateData(String token, String sessionId, String orderUnitId) {
        mModuel.ZFBCreate(new IBaseHttpResultCallBack<CreateMentBeans>() {
            @Override
            public void onSuccess(CreateMentBeans createMentBeans) {
                // Logged before the view is notified, so the log line is written even if the view
                // callback throws.
                Logger.i("mira %s", createMentBeans.getData() + createMentBeans.getErrorInfo() + "创建支付宝订单");
                mView.ZFBCreateSuccess(createMentBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.ZFBCreateFail(throwable.getMessage());
            }
        }, token, sessionId, orderUnitId);
    }

    @Override
    public void WXCreateData(String token, String sessionId, String orderUnitId) {
        mModuel.WXCreate(new IBaseHttpResultCallBack<CreateMentBeans>() {
            @Override
            public void onSuccess(CreateMentBeans createMentBeans) {
                mView.WXCreateSuccess(createMentBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.WXCreateFail(throwable.getMessage());

            }
        }, token, sessionId, orderUnitId);
    }

    @Override
    public void updateCouponStatesData(int type, String sessionId, String token, String couponCode) {
        mModuel.updateCouponStates(new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {
                mView.updateCouponStatesSuccess(phpBean);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.updateCouponStatesFail(throwable.getMessage());

            }
        }, type, sessionId, token, couponCode);
    }

    @Override
    public void creatFristLongOrder(int type, String sessionId, String token, int addressId
            , int shopId, int happayType, int[] orderIds, int[] orderNum, String consignee
            , String consignePhone, String consigneeAddress, int usePatternType, String hayOrderMemo
            , int flowSourceType, int giftId) {
        // The module method is named creatFristLontOrder. Its arguments follow that order, with
        // addressId and shopId ahead of the product arrays.
        mModuel.creatFristLontOrder(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans orderGradeBeans) {
                mView.creatFristLongOrderSuccess(orderGradeBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.creatFristLongOrderFail(throwable.getMessage());
            }
        }, type, sessionId, token, addressId, shopId, happayType, orderIds, orderNum
                , consignee, consignePhone, consigneeAddress, usePatternType, hayOrderMemo, flowSourceType, giftId);
    }

    @Override
    public void creatSecontLongOrder(int type, String sessionId, String token, int[] orderIds, int[] orderNum, int addressId
            , String haystoreId, String consignee, String consignePhone, int giftId, int happayType, String orderMemo, int flowSourceType) {
        mModuel.creatSecontLongOrder(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans orderGradeBeans) {
                mView.creatSecontLongOrderSuccess(orderGradeBeans);

            }

            @Override
            public void onError(Throwable throwable) {
                mView.creatSecontLongOrderFail(throwable.getMessage());
            }
        }, type, sessionId, token, orderIds, orderNum, addressId, haystoreId, consignee, consignePhone, giftId, happayType, orderMemo, flowSourceType);
    }

    @Override
    public void attachView(OrderMoneyConstract.orderMoneyView view) {
        // Replaces the view given to the constructor. Requests already in flight will report to
        // this view instead.
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
