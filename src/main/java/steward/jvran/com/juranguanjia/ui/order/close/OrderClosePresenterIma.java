/*
 * Presenter for the close-order screen that keeps the model and view given at construction;
 * attachView swaps in a new view and detachView sets it to null.
 */
package steward.jvran.com.juranguanjia.ui.order.close;

public class OrderClosePresenterIma implements OrderCloseConstract.orderClosePresenter {

    private OrderCloseConstract.orderCloseModuel mModuel;
    private OrderCloseConstract.orderCloseView mView;

    public OrderClosePresenterIma(OrderCloseConstract.orderCloseModuel mModuel, OrderCloseConstract.orderCloseView mView) {
        this.mModuel = mModuel;
        this.mView = mView;
    }

    @Override
    public void attachView(OrderCloseConstract.orderCloseView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;

    }

    @Override
    public void orderCloseData(String orderid) {
    }
}
