/*
 * Declares the contract for the order-money screen as three nested interfaces: a view, a module
 * that does the requests, and a presenter between them. Each presenter method takes the same
 * arguments as its module counterpart, minus the leading callback, and the implementation passes
 * them straight through. Each module method reports through an IBaseHttpResultCallBack, whose
 * outcome the presenter routes to the view's matching success or fail method. The view and
 * presenter name each other through their generic base types, so either side can be wired to the
 * other.
 */
package steward.jvran.com.juranguanjia.ui.order.money;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;

public interface OrderMoneyConstract {
    /**
     * Callbacks come in success and fail pairs, one pair per request, and the fail side gets only
     * a message string.
     */
    interface orderMoneyView extends IBaseView<orderMoneyPresenter> {
        void orderMoneySuccess(OrderMoneyBeans beans);

        void orderMoneyFail(String msg);

        void creatOrderSuccess(OrderGradeBeans beans);

        void creatOrderFail(String msg);

        /**
         * Receives the inner data list of the address bean rather than the whole bean, so the view
         * never sees the wrapper.
         */
        void addressListSuccess(List<AddressListBean.DataBean> beanList);

        void addressFail(String msg);

        /**
         * Receives the bean as returned, with no unwrapping, unlike the address callback.
         */
        void ZFBCreateSuccess(CreateMentBeans beans);

        void ZFBCreateFail(String msg);

        void WXCreateSuccess(CreateMentBeans beans);

        void WXCreateFail(String msg);

        /**
         * The result arrives as a PhpBean, not one of the order beans.
         */
        void updateCouponStatesSuccess(PhpBean data);

        void updateCouponStatesFail(String msg);

        /**
         * The first and second long-order requests each have their own pair of callbacks, so the
         * view can tell their results apart.
         */
        void creatFristLongOrderSuccess(OrderGradeBeans beans);

        void creatFristLongOrderFail(String msg);

        void creatSecontLongOrderSuccess(OrderGradeBeans beans);

        void creatSecontLongOrderFail(String msg);
    }

    /**
     * Each method takes its callback as the first argument and reports through it rather than by
     * returning a value.
     */
    interface orderMoneyModuel {
        /**
         * The quote request takes two int arrays plus many identifiers as strings; the int and
         * String parameters sit in a fixed positional order that callers must match.
         */
        void orderMoney(IBaseHttpResultCallBack<OrderMoneyBeans> callBack, int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId
                , String TerminalId, String categoryId, String cityId, String spuId, int isCoupon, int priceSupplyType, String priceSupply, int mealType, String provinceId, String areaId);

        /**
         * Has two dozen positional parameters, many of them adjacent Strings such as the device
         * fields, so a swap between them still compiles; callers must keep this order.
         */
        void creatOrder(IBaseHttpResultCallBack<OrderGradeBeans> callBack, int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId
                , String pricePay, int couponUserId, int sourceType, int type, String spuId, String categoryId, String cityId
                , int isLongTerm, int priceSupplyType, String priceSupply, String deviceId, String deviceCategoryId, String model, String deviceBrandName, String deviceBrandId, String homeDeviceId, String roomId, String sourceExt);

        /**
         * Takes no arguments besides the callback.
         */
        void address(IBaseHttpResultCallBack<AddressListBean> callBack);

        /**
         * Has the same signature as WXCreate, so the two differ only by name.
         */
        void ZFBCreate(IBaseHttpResultCallBack<CreateMentBeans> callBack, String orderCode
                , String state, String payType);

        void WXCreate(IBaseHttpResultCallBack<CreateMentBeans> callBack, String orderCode
                , String state, String payType);

        /**
         * Also carries the order code and a discount amount as a string.
         */
        void updateCouponStates(IBaseHttpResultCallBack<PhpBean> callBack, int id, String states, String orderCode, String discountAmount);


        /**
         * Unlike creatSecontLongOrder, couponId and couponUserId come before nums here. Several int
         * parameters also sit side by side, and a swap still compiles, so keep to this exact
         * positional order.
         */
        void creatFristLontOrder(IBaseHttpResultCallBack<OrderGradeBeans> callBack, int addressId, String categoryId, String cityId, int couponId
                , int couponUserId, int isLongTerm, int[] nums, int[] ids, String mealExpirationDay, String pricePay, String priceSupply
                , int sourceType, String spuId, int type, int priceSupplyType);

        /**
         * setMealSkuId and sourceType are adjacent ints, so swapping them compiles silently.
         */
        void creatSecontLongOrder(IBaseHttpResultCallBack<OrderGradeBeans> callBack, int addressId, String categoryId, String cityId, int[] nums, int[] ids, int isLongTerm
                , String makeDate, String makeTime, String ownerCode, int setMealSkuId, int sourceType, String spuId, int type);
    }

    /**
     * Mirrors the module interface method for method; only the callback parameter is dropped.
     */
    interface orderMoneyPresenter extends IBasePresenter<orderMoneyView> {
        /**
         * Takes the same arguments, in the same order, as the module's orderMoney.
         */
        void orderMoneyData(int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId
                , String TerminalId, String categoryId, String cityId, String spuId, int isCoupon, int priceSupplyType, String priceSupply, int mealType, String provinceId, String areaId);

        /**
         * Keeps the module's argument order exactly, because the implementation forwards the
         * arguments position for position.
         */
        void creatOrder(int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId
                , String pricePay, int couponUserId, int sourceType, int type, String spuId, String categoryId, String cityId
                , int isLongTerm, int priceSupplyType, String priceSupply, String deviceId, String deviceCategoryId, String model, String deviceBrandName, String deviceBrandId, String homeDeviceId, String roomId, String sourceExt);

        /**
         * Loads the address list, which comes back through addressListSuccess or addressFail.
         */
        void addressData();

        void ZFBCreateData(String orderCode
                , String state, String payType);

        void WXCreateData(String orderCode
                , String state, String payType);

        /**
         * Forwards to the module's updateCouponStates with the arguments in the same order.
         */
        void updateCouponStatesData(int id, String states, String orderCode, String discountAmount);

        /**
         * Here couponId and couponUserId also come before nums, matching the module method that
         * this call forwards to.
         */
        void creatFristLongOrder(int addressId, String categoryId, String cityId, int couponId
                , int couponUserId, int isLongTerm, int[] nums, int[] ids, String mealExpirationDay, String pricePay, String priceSupply
                , int sourceType, String spuId, int type, int priceSupplyType);

        /**
         * Uses the module's parameter order, including the adjacent setMealSkuId and sourceType
         * ints.
         */
        void creatSecontLongOrder(int addressId, String categoryId, String cityId, int[] nums, int[] ids, int isLongTerm
                , String makeDate, String makeTime, String ownerCode, int setMealSkuId, int sourceType, String spuId, int type);
    }
}
