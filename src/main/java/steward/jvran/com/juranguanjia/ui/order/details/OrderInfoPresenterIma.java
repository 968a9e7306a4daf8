/*
 * Forwards each order screen request to the model with an anonymous IBaseHttpResultCallBack. On
 * success the callback passes the data to the matching view Success method; on error it passes the
 * throwable's message to the matching Fail method. Arguments pass through unchanged and in order.
 * The model and view come from the constructor, and attachView and detachView later replace or
 * clear the view. Each callback reads mView when it fires, not when the request was made. Only the
 * ZFB path writes log lines.
 */
package steward.jvran.com.juranguanjia.ui.order.details;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.utils.Logger;

public class OrderInfoPresenterIma implements OrderInfoContract.OrderInfoPresenter {

    private OrderInfoContract.OrderInfoModuel mModel;
    private OrderInfoContract.OrderInfoView mView;

    /**
     * Every request method calls mModel directly with no null check, so the model must be set
     * before any request is made.
     */
    public OrderInfoPresenterIma(OrderInfoContract.OrderInfoModuel model, OrderInfoContract.OrderInfoView view) {
        mModel = model;
        mView = view;
    }

    @Override
    public void OrderInfoData(String orderId) {
        mModel.OrderInfo(new IBaseHttpResultCallBack<OrderInfoBeans>() {
            @Override
            public void onSuccess(OrderInfoBeans data) {
                mView.OrderInfoSuccess(data);

            }

            @Override
            public void onError(Throwable throwable) {
                // getMessage returns null for a throwable created without a message, and in that
                // case the Fail method receives null.
                mView.OrderInfoFail(throwable.getMessage());
            }
        }, orderId);
    }

    /**
     * state and type are passed to the model in that order.
     */
    @Override
    public void ZFBCreateData(String orderId, int state, int type) {
        mModel.ZFBCreate(new IBaseHttpResultCallBack<CreateMentBeans>() {
            @Override
            public void onSuccess(CreateMentBeans data) {
                // String concatenation turns a null getData() into "null===" instead of throwing,
                // but data itself must be non-null here.
                Logger.i("zhu %s", data.getData() + "===");
                mView.ZFBCreateSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.ZFBCreateFail(throwable.getMessage());
            }
        }, orderId, state, type);

        // Runs as soon as ZFBCreate returns, whether or not either callback has run yet.
        Logger.i("zhu %s", orderId);
    }

    @Override
    public void WXCreateData(String orderId, int state, int type, String ip) {
        // ip is the last argument, and it is the only input WX sends that the ZFB path does not.
        mModel.WXCreate(new IBaseHttpResultCallBack<CreateMentBeans>() {
            @Override
            public void onSuccess(CreateMentBeans data) {
                mView.WXCreateSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.WXCreateFail(throwable.getMessage());
            }
        }, orderId, state, type, ip);
    }

    @Override
    public void orderCancleData(String orderId, String reason) {
        mModel.orderCancle(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans data) {
                mView.orderCancleSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.orderCancleFail(throwable.getMessage());
            }
        }, orderId, reason);
    }

    @Override
    public void orderCloseData(String orderId) {
        mModel.orderClose(new IBaseHttpResultCallBack<OrderGradeBeans>() {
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
        mModel.orderAccept(new IBaseHttpResultCallBack<OrderGradeBeans>() {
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

    @Override
    public void FjfOrder(String code, String orderId, String remark) {

        // Arguments go in as code, orderId and remark, so remark fills the model's itemId
        // parameter.
        mModel.FjfOrderData(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans data) {
                mView.FJFOrderSuccess(data);

            }

            @Override
            public void onError(Throwable throwable) {
                mView.FJFOrderFail(throwable.getMessage());
            }
        }, code, orderId, remark);
    }

    @Override
    public void attachView(OrderInfoContract.OrderInfoView view) {
        // A new view also receives the results of requests that are already pending, because their
        // callbacks read mView only when they fire.
        mView = view;
    }

    @Override
    public void detachView() {
        // Sets only the view to null and keeps mModel, so attachView can reconnect this presenter
        // to a view.
        mView = null;
    }
}
