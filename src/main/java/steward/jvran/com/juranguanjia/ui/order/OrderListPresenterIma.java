/*
 * Presenter that gets its model from the constructor and its view through attachView.
 * OrderListData calls the model with a callback. On success, the callback unwraps
 * getData().getList() into OrderListSuccess; on failure, it passes the throwable's message to
 * OrderListFail.
 */
package steward.jvran.com.juranguanjia.ui.order;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;

public class OrderListPresenterIma implements OrderListConstract.OrderListPresenter {

    private OrderListConstract.OrderView mView;

    private OrderListConstract.OrderListModuel mModel;

    public OrderListPresenterIma(OrderListConstract.OrderListModuel mModel) {
        this.mModel = mModel;
    }

    @Override
    public void attachView(OrderListConstract.OrderView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void OrderListData(String status, String type, int isLongTerm, int ispriceExt, Integer evaluateStatus) {
        // The attached view is cast to RxFragment and handed to the model, so any OrderView used
        // here must be an RxFragment subclass or the cast throws ClassCastException.
        mModel.OrderList(new IBaseHttpResultCallBack<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean orderListBean) {
                // mView is read when the result arrives, not when the request starts, so this
                // relies on the view still being attached at that moment.
                mView.OrderListSuccess(orderListBean.getData().getList());
            }

            @Override
            public void onError(Throwable e) {
                mView.OrderListFail(e.getMessage());
            }
        },status,type,(RxFragment)mView,isLongTerm, ispriceExt, evaluateStatus);
    }
}
