/*
 * Defines an order details screen as three cooperating roles: the presenter starts each order
 * action, the model runs it and reports back through an IBaseHttpResultCallBack, and the view
 * receives the outcome through a paired Success or Fail method. The actions are details lookup,
 * ZFB and WX create requests, cancel, close, accept and Fjf. Results arrive as OrderInfoBeans,
 * CreateMentBeans or OrderGradeBeans, and every failure reaches the view only as a message string.
 */
package steward.jvran.com.juranguanjia.ui.order.details;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;

public interface OrderInfoContract {


    /**
     * No request method returns a value; each outcome arrives later through the matching
     * OrderInfoView Success or Fail method.
     */
    interface OrderInfoPresenter extends IBasePresenter<OrderInfoContract.OrderInfoView> {

        void OrderInfoData(String orderId);

        void ZFBCreateData(String orderId, int state, int type);

        /**
         * Takes the same arguments as ZFBCreateData plus an ip string, which is passed through to
         * the model's WXCreate.
         */
        void WXCreateData(String orderId, int state, int type, String ip);

        void orderCancleData(String orderId, String reason);

        void orderCloseData(String orderId);

        void orderAcceptData(String orderId);

        /**
         * The implementing presenter passes the third argument, named remark here, into the
         * model's itemId parameter by position.
         */
        void FjfOrder(String code, String orderId, String remark);

    }

    interface OrderInfoView extends IBaseView<OrderInfoContract.OrderInfoPresenter> {

        void OrderInfoSuccess(OrderInfoBeans bean);

        void OrderInfoFail(String errmsg);


        void ZFBCreateSuccess(CreateMentBeans bean);

        void ZFBCreateFail(String errmsg);

        void WXCreateSuccess(CreateMentBeans bean);

        void WXCreateFail(String errmsg);


        void orderCancleSuccess(OrderGradeBeans orderGradeBeans);

        void orderCancleFail(String errmsg);

        void orderCloseSuccess(OrderGradeBeans orderGradeBeans);

        void orderCloseFail(String errmsg);

        void orderAcceptSuccess(OrderGradeBeans orderGradeBeans);

        void orderAcceptFail(String errmsg);


        /**
         * The FJF result uses OrderGradeBeans, the same type as the cancel, close and accept
         * results.
         */
        void FJFOrderSuccess(OrderGradeBeans orderGradeBeans);

        void FJFOrderFail(String errmsg);
    }

    /**
     * Each method takes the result callback first, then the request arguments in the same order
     * the presenter receives them.
     */
    interface OrderInfoModuel {

        void OrderInfo(IBaseHttpResultCallBack<OrderInfoBeans> iBaseHttpResultCallBack, String orderId);

        void ZFBCreate(IBaseHttpResultCallBack<CreateMentBeans> iBaseHttpResultCallBack, String orderId, int state, int type);

        void WXCreate(IBaseHttpResultCallBack<CreateMentBeans> iBaseHttpResultCallBack, String orderId, int state, int type, String ip);

        void orderCancle(IBaseHttpResultCallBack<OrderGradeBeans> iBaseHttpResultCallBack, String orderId, String reason);

        void orderClose(IBaseHttpResultCallBack<OrderGradeBeans> iBaseHttpResultCallBack, String orderId);

        void orderAccept(IBaseHttpResultCallBack<OrderGradeBeans> iBaseHttpResultCallBack, String orderId);

        void FjfOrderData(IBaseHttpResultCallBack<OrderGradeBeans> iBaseHttpResultCallBack,
                          String code, String orderId, String itemId);
    }

}
