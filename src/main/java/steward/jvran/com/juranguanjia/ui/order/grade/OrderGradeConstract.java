/*
 * Declares the rating contract: the presenter takes an order id and a score, the model sends both
 * and answers with OrderGradeBeans, and the view receives that bean or an error message.
 */
package steward.jvran.com.juranguanjia.ui.order.grade;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;

public interface OrderGradeConstract {
    interface OrderGradePresenter extends IBasePresenter<OrderGradeView> {
        /**
         * oscore is an int passed through unchanged, and no range is checked in this contract.
         */
        void OrderGradeData(String orderId, int oscore);
    }

    interface OrderGradeView extends IBaseView<OrderGradePresenter> {
        void OrderGradeSuccess(OrderGradeBeans data);

        void OrderGradeFail(String msg);
    }

    interface OrderGradeModuel {
        void OrderGrade(IBaseHttpResultCallBack<OrderGradeBeans> callBack,
                        String orderId, int oscore);
    }
}
