/*
 * Declares the close-order contract: the presenter takes an order id, the model runs the close
 * request and answers through an IBaseHttpResultCallBack carrying OrderGradeBeans, and the view
 * gets either that bean or an error message.
 */
package steward.jvran.com.juranguanjia.ui.order.close;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;

public interface OrderCloseConstract {
    interface orderClosePresenter extends IBasePresenter<orderCloseView> {
        void orderCloseData(String orderid);
    }

    interface orderCloseView extends IBaseView<orderClosePresenter> {

        void orderCloseSuccess(OrderGradeBeans beans);

        void orderCloseFail(String msg);

    }

    interface orderCloseModuel {
        void orderClose(IBaseHttpResultCallBack<OrderGradeBeans> callBack, String orderid);
    }
}
