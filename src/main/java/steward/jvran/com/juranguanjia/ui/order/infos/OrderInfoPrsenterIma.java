/*
 * Presenter for the order detail screen, covering six model operations: loading the order,
 * starting two kinds of payment, and cancelling, closing and accepting the order. Each public
 * method hands the model an anonymous callback plus its arguments, and the callback forwards
 * success data or the error message to the matching pair of view methods. Every callback reads
 * mView at the moment it fires, so attachView and detachView decide which view, if any, sees a
 * result. Only the order-load path changes the data on its way, unwrapping the response to its
 * inner DataBean.
 */
package steward.jvran.com.juranguanjia.ui.order.infos;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CreatMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.utils.Logger;

public class OrderInfoPrsenterIma implements OrderInfosConstract.OrderInfoPresenter {

    private OrderInfosConstract.OrderInfoModuel mModuel;
    private OrderInfosConstract.OrderInfoView mView;

    public OrderInfoPrsenterIma(OrderInfosConstract.OrderInfoModuel mModuel, OrderInfosConstract.OrderInfoView mView) {
        this.mModuel = mModuel;
        this.mView = mView;
    }

    /**
     * Replacing the view redirects callbacks that are still pending, because they look up mView
     * when they fire rather than keeping their own copy.
     */
    @Override
    public void attachView(OrderInfosConstract.OrderInfoView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {

        mView = null;
    }

    @Override
    public void OrderInfoData(String orderid) {
        mModuel.OrderInfo(new IBaseHttpResultCallBack<OrderInfoBeans>() {
            @Override
            public void onSuccess(OrderInfoBeans data) {
                // The view takes OrderInfoBeans.DataBean, so the response envelope is dropped here
                // and only getData() is passed on; if getData() returns null, the view receives
                // null.
                mView.OrderInfoSuccess(data.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                mView.OrderInfoFail(throwable.getMessage());
            }
        }, orderid);
    }

    @Override
    public void ZFBCreateData(String OrderCode, int isPay, int payType) {
        mModuel.ZFBCreate(new IBaseHttpResultCallBack<CreatMentBeans>() {
            @Override
            public void onSuccess(CreatMentBeans data) {
                mView.ZFBCreateSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.ZFBCreateFail(throwable.getMessage());
            }
        }, OrderCode, isPay, payType);
        // This runs as soon as ZFBCreate returns, so it can log before or after the callback
        // depending on whether the model answers synchronously.
        Logger.i("zfb %s", OrderCode);
    }

    @Override
    public void WXCreateData(String OrderCode, int isPay, int pType, String priceNum) {
        mModuel.WXCreate(new IBaseHttpResultCallBack<CreatMentBeans>() {
            @Override
            public void onSuccess(CreatMentBeans data) {
                mView.WXCreateSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.WXCreateFail(throwable.getMessage());
            }
        }, OrderCode, isPay, pType, priceNum);
    }

    @Override
    public void orderCancleData(String orderId) {
        mModuel.orderCancle(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans data) {
                mView.orderCancleSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.orderCancleFail(throwable.getMessage());
            }
        }, orderId);
    }

    @Override
    public void orderCloseData(String orderId) {
        mModuel.orderClose(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans data) {
                mView.orderCloseSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.orderCloseFail(throwable.getMessage());
            }
        }, orderId);

    }

    @Override
    public void orderAcceptData(String orderId) {
        mModuel.orderAccept(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans data) {
                mView.orderAcceptSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.orderAcceptFail(throwable.getMessage());
            }
        }, orderId);
    }
}
