/*
 * Connects the refund view to the refund model. refundData hands the order code and reason to the
 * model with a callback that turns success into refundSuccess and errors into refundFail, carrying
 * the exception message. The view is held in one field that attachView replaces and detachView
 * clears.
 */
package steward.jvran.com.juranguanjia.ui.order.refund;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;

public class RefundPresenterIma implements RefundConstract.refundPresenter {
    private RefundConstract.refundView mView;
    private RefundConstract.refundModuel mModuel;

    public RefundPresenterIma(RefundConstract.refundView refundView,
                              RefundConstract.refundModuel moudel) {
        mView = refundView;
        mModuel = moudel;
    }

    @Override
    public void attachView(RefundConstract.refundView refundView) {
        mView = refundView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void refundData(String order_code, String reason) {
        // The callback reads mView when the response arrives, not when the request is made, so it
        // reaches whichever view is attached at that moment.
        mModuel.refund(new IBaseHttpResultCallBack<OrderGradeBeans>() {
                           @Override
                           public void onSuccess(OrderGradeBeans orderGradeBeans) {
                               mView.refundSuccess(orderGradeBeans);
                           }

                           @Override
                           public void onError(Throwable e) {
                               mView.refundFail(e.getMessage());

                           }
                       }, order_code,
                reason);
    }
}
