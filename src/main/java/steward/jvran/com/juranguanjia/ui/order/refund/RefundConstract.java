/*
 * Declares the three roles of the refund screen. The model sends a refund request for an order
 * code and reason and answers through a callback. The presenter takes the same two values from the
 * view, and the view receives either the parsed response or a failure message.
 */
package steward.jvran.com.juranguanjia.ui.order.refund;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;

public interface RefundConstract {
    interface refundModuel {
        void refund(IBaseHttpResultCallBack<OrderGradeBeans> callBack,
                    String order_code, String reason);
    }

    interface refundPresenter extends IBasePresenter<refundView> {
        void refundData(String order_code, String reason);
    }

    interface refundView extends IBaseView<refundPresenter> {
        void refundSuccess(OrderGradeBeans orderGradeBeans);

        void refundFail(String msg);
    }
}
