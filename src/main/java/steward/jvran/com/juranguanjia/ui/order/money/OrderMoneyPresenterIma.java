/*
 * Implements the order-money presenter as a pass-through between the module and the view. Each
 * request method builds an anonymous IBaseHttpResultCallBack and hands it to the module with its
 * own arguments in the same order. The callback then calls the view's matching success method with
 * the result, or its fail method with the throwable's message. Apart from addressData, which
 * unwraps the bean's data list, and two log calls, no values are checked or changed here. The view
 * can be set at construction or later with attachView, and cleared with detachView.
 */
package steward.jvran.com.juranguanjia.ui.order.money;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.utils.Logger;

public class OrderMoneyPresenterIma implements OrderMoneyConstract.orderMoneyPresenter {

    /**
     * Read when each callback fires rather than when the request is made, so a view swapped in
     * between receives the result.
     */
    private OrderMoneyConstract.orderMoneyView mView;
    /**
     * Set only by the constructor; each request method delegates to it.
     */
    private OrderMoneyConstract.orderMoneyModuel mModuel;

    /**
     * Takes both collaborators up front, so requests can be made without calling attachView first.
     */
    public OrderMoneyPresenterIma(OrderMoneyConstract.orderMoneyModuel moneyModuel, OrderMoneyConstract.orderMoneyView moneyView) {
        this.mModuel = moneyModuel;
        this.mView = moneyView;
    }

    @Override
    public void orderMoneyData(int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId, String TerminalId, String categoryId, String cityId, String spuId, int isCoupon, int priceSupplyType, String priceSupply, int mealType, String provinceId, String areaId) {
        // The callback is built fresh on each call, so overlapping requests each report separately
        // to whatever view is current.
        mModuel.orderMoney(new IBaseHttpResultCallBack<OrderMoneyBeans>() {
            @Override
            public void onSuccess(OrderMoneyBeans moneyBeans) {
                mView.orderMoneySuccess(moneyBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                // Throwable.getMessage can return null, so the view's fail method may receive null
                // instead of text.
                mView.orderMoneyFail(throwable.getMessage());
            }
        }, addressId, makeDate, makeTime, nums, ids, couponId, TerminalId, categoryId, cityId, spuId, isCoupon, priceSupplyType, priceSupply, mealType, provinceId, areaId);
    }

    @Override
    public void creatOrder(int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId
            , String pricePay, int couponUserId, int sourceType, int type, String spuId
            , String categoryId, String cityId, int isLongTerm, int priceSupplyType
            , String priceSupply, String deviceId, String deviceCategoryId, String model
            , String deviceBrandName, String deviceBrandId, String homeDeviceId, String roomId
            , String sourceExt) {
        // Argument order matches the module's creatOrder exactly; a shift here would pass values
        // under the wrong names without a compile error.
        mModuel.creatOrder(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans moneyBeans) {
                mView.creatOrderSuccess(moneyBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.creatOrderFail(throwable.getMessage());
                // Logged after the view is told, so the view's handling comes first.
                Logger.i("mira %s", throwable.getMessage());
            }
        }, addressId, makeDate, makeTime, nums, ids, couponId, pricePay, couponUserId, sourceType, type
                , spuId, categoryId, cityId, isLongTerm, priceSupplyType, priceSupply, deviceId, deviceCategoryId
                , model, deviceBrandName, deviceBrandId, homeDeviceId, roomId, sourceExt);
    }

    @Override
    public void addressData() {
        mModuel.address(new IBaseHttpResultCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                // Only the inner data list goes to the view, so the view works with the address
                // entries directly.
                mView.addressListSuccess(addressListBean.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                mView.addressFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void ZFBCreateData(String orderCode, String state, String payType) {
        mModuel.ZFBCreate(new IBaseHttpResultCallBack<CreateMentBeans>() {
            @Override
            public void onSuccess(CreateMentBeans createMentBeans) {
                // Concatenates the data and error info into one log string, then passes the whole
                // bean on unchanged.
                Logger.i("mira %s", createMentBeans.getData() + createMentBeans.getErrorInfo() + "创建支付宝订单");
                mView.ZFBCreateSuccess(createMentBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.ZFBCreateFail(throwable.getMessage());
            }
        }, orderCode, state, payType);
    }

    @Override
    public void WXCreateData(String orderCode, String state, String payType) {
        // Same flow as ZFBCreateData, but without logging.
        mModuel.WXCreate(new IBaseHttpResultCallBack<CreateMentBeans>() {
            @Override
            public void onSuccess(CreateMentBeans createMentBeans) {
                mView.WXCreateSuccess(createMentBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.WXCreateFail(throwable.getMessage());

            }
        }, orderCode, state, payType);
    }

    @Override
    public void updateCouponStatesData(int id, String states, String orderCode, String discountAmount) {
        // Forwards id, states, orderCode and discountAmount in the order the module expects.
        mModuel.updateCouponStates(new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {
                mView.updateCouponStatesSuccess(phpBean);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.updateCouponStatesFail(throwable.getMessage());

            }
        }, id, states, orderCode, discountAmount);
    }

    @Override
    public void creatFristLongOrder(int addressId, String categoryId, String cityId, int couponId
            , int couponUserId, int isLongTerm, int[] nums, int[] ids, String mealExpirationDay
            , String pricePay, String priceSupply, int sourceType, String spuId
            , int type, int priceSupplyType) {
        // The module method is named creatFristLontOrder. Its arguments follow that order, with
        // couponId and couponUserId ahead of the product arrays.
        mModuel.creatFristLontOrder(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans orderGradeBeans) {
                mView.creatFristLongOrderSuccess(orderGradeBeans);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.creatFristLongOrderFail(throwable.getMessage());
            }
        }, addressId, categoryId, cityId, couponId, couponUserId, isLongTerm, nums, ids
                , mealExpirationDay, pricePay, priceSupply, sourceType, spuId, type, priceSupplyType);
    }

    @Override
    public void creatSecontLongOrder(int addressId, String categoryId, String cityId, int[] nums, int[] ids, int isLongTerm
            , String makeDate, String makeTime, String ownerCode, int setMealSkuId, int sourceType, String spuId, int type) {
        // The arguments are passed in declared order, with setMealSkuId just before sourceType.
        mModuel.creatSecontLongOrder(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans orderGradeBeans) {
                mView.creatSecontLongOrderSuccess(orderGradeBeans);

            }

            @Override
            public void onError(Throwable throwable) {
                mView.creatSecontLongOrderFail(throwable.getMessage());
            }
        }, addressId, categoryId, cityId, nums, ids, isLongTerm, makeDate, makeTime, ownerCode, setMealSkuId, sourceType, spuId, type);
    }

    @Override
    public void attachView(OrderMoneyConstract.orderMoneyView view) {
        // Replaces any earlier view; later callbacks report to this one.
        mView = view;
    }

    @Override
    public void detachView() {
        // Clears the reference, so the presenter no longer holds the view.
        mView = null;
    }
}
