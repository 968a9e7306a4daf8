/*
 * Links the rating view to its model: OrderGradeData passes the order id and score to the model
 * with an anonymous callback, then forwards the model's success bean or error message to the view.
 */
package steward.jvran.com.juranguanjia.ui.order.grade;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;

public class OrderGradePresenterIma implements OrderGradeConstract.OrderGradePresenter {

    private OrderGradeConstract.OrderGradeModuel mModuel;
    private OrderGradeConstract.OrderGradeView mView;

    public OrderGradePresenterIma(OrderGradeConstract.OrderGradeModuel mModuel, OrderGradeConstract.OrderGradeView mView) {
        this.mModuel = mModuel;
        this.mView = mView;
    }

    @Override
    public void OrderGradeData(String orderId, int oscore) {
        // The callback comes first and the two arguments after it, matching the model's parameter
        // order; mView is read when the callback fires, so a view attached later still receives
        // the result.
        mModuel.OrderGrade(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans data) {
                mView.OrderGradeSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the message text reaches the view, and it is null when the Throwable has
                // none.
                mView.OrderGradeFail(throwable.getMessage());
            }
        }, orderId, oscore);
    }

    @Override
    public void attachView(OrderGradeConstract.OrderGradeView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {

        mView = null;
    }
}
