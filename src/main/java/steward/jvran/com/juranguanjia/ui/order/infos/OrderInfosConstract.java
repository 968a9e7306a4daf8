/*
 * Declares the order-detail contract, grouping several actions on a single order under one
 * presenter, one view and one model. Each presenter method has a model method that takes an
 * IBaseHttpResultCallBack plus the same arguments, and a success and failure pair on the view.
 * Cancelling, closing and accepting all return OrderGradeBeans, both payment starts return
 * CreatMentBeans, and loading details returns OrderInfoBeans.
 */
package steward.jvran.com.juranguanjia.ui.order.infos;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.CreatMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;

public interface OrderInfosConstract {
    interface OrderInfoPresenter extends IBasePresenter<OrderInfoView> {
        void OrderInfoData(String orderid);

        /**
         * Ztype here and payType in the implementation name the same third argument, which is
         * passed through unchanged to the model's ZFBCreate.
         */
        void ZFBCreateData(String OrderCode, int isPay, int Ztype);

        void WXCreateData(String OrderCode, int isPay, int pType, String priceNum);

        void orderCancleData(String orderId);//取消订单

        void orderCloseData(String orderId);//关闭订单

        void orderAcceptData(String orderId);//接受订单
    }


    interface OrderInfoView extends IBaseView<OrderInfoPresenter> {
        /**
         * Receives the inner DataBean, not the full OrderInfoBeans that the model delivers, so the
         * presenter must unwrap it first.
         */
        void OrderInfoSuccess(OrderInfoBeans.DataBean data);

        void OrderInfoFail(String msg);


        void ZFBCreateSuccess(CreatMentBeans data);

        void ZFBCreateFail(String msg);

        void WXCreateSuccess(CreatMentBeans data);

        void WXCreateFail(String msg);

        //取消order的接口
        void orderCancleSuccess(OrderGradeBeans data);

        void orderCancleFail(String msg);

        //结束order的接口
        void orderCloseSuccess(OrderGradeBeans data);

        void orderCloseFail(String msg);

        //接受order的接口
        void orderAcceptSuccess(OrderGradeBeans data);

        void orderAcceptFail(String msg);

    }

    /**
     * Every method takes its callback as the first argument and reports back only through it, with
     * no return value.
     */
    interface OrderInfoModuel {
        void OrderInfo(IBaseHttpResultCallBack<OrderInfoBeans> callBack, String orderid);

        void ZFBCreate(IBaseHttpResultCallBack<CreatMentBeans> callBack, String OrderCode, int isPay, int Ztype);

        /**
         * Takes the same arguments as ZFBCreate plus priceNum, a String amount handed over as
         * given.
         */
        void WXCreate(IBaseHttpResultCallBack<CreatMentBeans> callBack,
                      String OrderCode, int isPay, int pType, String priceNum);

        void orderCancle(IBaseHttpResultCallBack<OrderGradeBeans> callBack, String orderId);

        void orderClose(IBaseHttpResultCallBack<OrderGradeBeans> callBack, String orderId);

        void orderAccept(IBaseHttpResultCallBack<OrderGradeBeans> callBack, String orderId);
    }
}
