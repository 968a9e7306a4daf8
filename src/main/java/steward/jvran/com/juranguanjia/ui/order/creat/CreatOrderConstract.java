/*
 * Declares the create-order contract: CreatOrderData takes no arguments, so any order details must
 * already be known to the model, whose CreatOrder answers through a callback carrying
 * OrderGradeBeans that the view receives as a bean or an error message.
 */
package steward.jvran.com.juranguanjia.ui.order.creat;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;

public interface CreatOrderConstract {
    interface CreatOrderPresenter extends IBasePresenter<CreatOrderView> {
        void CreatOrderData();
    }

    interface CreatOrderView extends IBaseView<CreatOrderPresenter> {
        void CreatOrderSuccess(OrderGradeBeans data);

        void CreatOrderFail(String msg);
    }

    interface CreatOrderModuel {
        void CreatOrder(IBaseHttpResultCallBack<OrderGradeBeans> callBack);
    }
}
