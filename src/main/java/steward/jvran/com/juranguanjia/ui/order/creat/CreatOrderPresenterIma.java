/*
 * Links the create-order view to its model: CreatOrderData gives the model an anonymous callback
 * and forwards whichever outcome the model reports to the view, with a failure reduced to its
 * message text.
 */
package steward.jvran.com.juranguanjia.ui.order.creat;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;

public class CreatOrderPresenterIma implements CreatOrderConstract.CreatOrderPresenter {

    private CreatOrderConstract.CreatOrderModuel mModuel;
    private CreatOrderConstract.CreatOrderView mView;

    public CreatOrderPresenterIma(CreatOrderConstract.CreatOrderModuel mModuel, CreatOrderConstract.CreatOrderView mView) {
        this.mModuel = mModuel;
        this.mView = mView;
    }

    @Override
    public void CreatOrderData() {
        // The callback reads mView when it fires, not when the request starts, so the result
        // reaches whatever view is attached then.
        mModuel.CreatOrder(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans data) {
                mView.CreatOrderSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                // The view gets getMessage() as is, which is null for a Throwable built without a
                // message.
                mView.CreatOrderFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void attachView(CreatOrderConstract.CreatOrderView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
