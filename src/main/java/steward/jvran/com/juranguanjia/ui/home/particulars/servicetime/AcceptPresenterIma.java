/*
 * Carries the service-time screen's two requests, the available-time query and the stock check,
 * from the view to the model, and hands each result or error message back to the view. The view is
 * held from attachView until detachView clears it, and it is read only at the moment a callback
 * fires. The time query also passes that same view to the model as an RxFragment.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.servicetime;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptTimeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;

public class AcceptPresenterIma implements AcceptServiceContract.AcceptServicePresenter {
    private AcceptServiceContract.AcceptServiceView mView;
    private AcceptServiceContract.AcceptServiceModuel mModuel;

    public AcceptPresenterIma(AcceptServiceContract.AcceptServiceModuel moudel) {
        this.mModuel = moudel;
    }

    @Override
    public void AcceptServiceData(String type, String spuId, String date) {

        // The attached view is cast to RxFragment, so attachView must have been given an
        // RxFragment before this call.
        mModuel.AcceptService(new IBaseHttpResultCallBack<AcceptTimeBeans>() {
            @Override
            public void onSuccess(AcceptTimeBeans data) {
                // Only the bean's data list reaches the view, not the wrapper around it.
                mView.AcceptServiceSuccess(data.getData());
            }

            @Override
            public void onError(Throwable e) {
                // The view receives only the throwable's message text, which can be null.
                mView.AcceptServiceFail(e.getMessage());
            }
        }, (RxFragment) this.mView, type, spuId, date);

    }

    @Override
    public void StockCheckData(String date, String time, String spuId, int[] nums, int[] ids) {
        mModuel.StockCheck(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans beans) {
                // Unlike the time query, the stock check passes the whole bean on to the view.
                mView.StockCheckSuccess(beans);
            }

            @Override
            public void onError(Throwable e) {
                mView.StockCheckFail(e.getMessage());
            }
        }, date, time, spuId, nums, ids);
    }

    @Override
    public void attachView(AcceptServiceContract.AcceptServiceView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView =null;
    }
}
