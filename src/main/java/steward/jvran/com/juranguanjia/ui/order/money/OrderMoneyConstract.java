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

/**
 * Contract for the order money screen: the view receives results, the module makes the requests,
 * and the presenter sits between them. Each request has one success and one fail method on the
 * view.
 */
public interface OrderMoneyConstract {
    /**
     * Every fail method can receive a null message, because the presenter passes
     * Throwable.getMessage() on unchanged.
     */
    interface orderMoneyView extends IBaseView<orderMoneyPresenter> {
        void orderMoneySuccess(OrderMoneyBeans beans);

        void orderMoneyFail(String msg);

        void creatOrderSuccess(OrderGradeBeans beans);

        void creatOrderFail(String msg);

        /**
         * Receives only the data list of the address response, not the whole bean.
         */
        void addressListSuccess(List<AddressListBean.DataBean> beanList);

        void addressFail(String msg);

        void ZFBCreateSuccess(CreateMentBeans beans);

        void ZFBCreateFail(String msg);

        void WXCreateSuccess(CreateMentBeans beans);

        void WXCreateFail(String msg);

        void updateCouponStatesSuccess(PhpBean data);

        void updateCouponStatesFail(String msg);

        void creatFristLongOrderSuccess(OrderGradeBeans beans);

        void creatFristLongOrderFail(String msg);

        void creatSecontLongOrderSuccess(OrderGradeBeans beans);

        void creatSecontLongOrderFail(String msg);
    }

    /**
     * Every module method takes its result callback first. The presenter methods below repeat the
     * same arguments in the same order, without the callback.
     */
    interface orderMoneyModuel {
        /**
         * happayType is a String here but an int in creatOrder and in both long-order requests, so
         * callers must supply it in both forms.
         */
        void orderMoney(IBaseHttpResultCallBack<OrderMoneyBeans> callBack, int type, String sessionId, String token, int[] orderIds, int[] orderNum, int addressId
                , String haystoreId, String happayType, String haystoreName, String haytype, int couponId, int hayshipMethod, String hayshipTime, int shopId, String technicianName, String technicianmobile);

        void creatOrder(IBaseHttpResultCallBack<OrderGradeBeans> callBack, int type, String sessionId, String token, int[] orderIds, int[] orderNum, int addressId
                , String haystoreId, int happayType, int hayshipMethod, int shopId, String consignee, String consignePhone, String consigneeAddress
                , int usePatternType, int flowSourceType, String orderMemo, String haystoreName, String storeMobile, String invoiceTaxId, String invoicePlain, String invoiceFreight, String invoiceState, String invoicePayPeople, String invoiceCompanyAddress);

        void address(IBaseHttpResultCallBack<AddressListBean> callBack);

        void ZFBCreate(IBaseHttpResultCallBack<CreateMentBeans> callBack, String token
                , String sessionId, String orderUnitId);

        void WXCreate(IBaseHttpResultCallBack<CreateMentBeans> callBack, String token
                , String sessionId, String orderUnitId);

        void updateCouponStates(IBaseHttpResultCallBack<PhpBean> callBack, int type, String sessionId, String token, String couponCode);


        /**
         * Unlike creatSecontLongOrder, addressId comes before orderIds here. Several int
         * parameters also sit side by side, and a swap still compiles, so keep to this exact
         * positional order.
         */
        void creatFristLontOrder(IBaseHttpResultCallBack<OrderGradeBeans> callBack, int type, String sessionId, String token, int addressId
                , int shopId, int happayType, int[] orderIds, int[] orderNum, String consignee, String consignePhone, String consigneeAddress
                , int usePatternType, String hayOrderMemo, int flowSourceType, int giftId);

        /**
         * giftId and happayType are adjacent ints, so swapping them compiles silently.
         */
        void creatSecontLongOrder(IBaseHttpResultCallBack<OrderGradeBeans> callBack, int type, String sessionId, String token, int[] orderIds, int[] orderNum, int addressId
                , String haystoreId, String consignee, String consignePhone, int giftId, int happayType, String orderMemo, int flowSourceType);
    }

    interface orderMoneyPresenter extends IBasePresenter<orderMoneyView> {
        void orderMoneyData(int type, String sessionId, String token, int[] orderIds, int[] orderNum, int addressId
                , String haystoreId, String happayType, String haystoreName, String haytype, int couponId, int hayshipMethod, String hayshipTime, int shopId, String technicianName, String technicianmobile);

        void creatOrder(int type, String sessionId, String token, int[] orderIds, int[] orderNum, int addressId
                , String haystoreId, int happayType, int hayshipMethod, int shopId, String consignee, String consignePhone, String consigneeAddress
                , int usePatternType, int flowSourceType, String orderMemo, String haystoreName, String storeMobile, String invoiceTaxId, String invoicePlain, String invoiceFreight, String invoiceState, String invoicePayPeople, String invoiceCompanyAddress);

        void addressData();

        void ZFBCreateData(String token
                , String sessionId, String orderUnitId);

        void WXCreateData(String token
                , String sessionId, String orderUnitId);

        void updateCouponStatesData(int type, String sessionId, String token, String couponCode);

        void creatFristLongOrder(int type, String sessionId, String token, int addressId
                , int shopId, int happayType, int[] orderIds, int[] orderNum, String consignee, String consignePhone, String consigneeAddress
                , int usePatternType, String hayOrderMemo, int flowSourceType, int giftId);

        void creatSecontLongOrder(int type, String sessionId, String token, int[] orderIds, int[] orderNum, int addressId
                , String haystoreId, String consignee, String consignePhone, int giftId, int happayType, String orderMemo, int flowSourceType);
    }
}
