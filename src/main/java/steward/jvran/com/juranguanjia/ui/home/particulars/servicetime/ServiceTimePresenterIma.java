/*
 * Bridges ServiceTimeActivity and the day-list data source. ServiceTimeData passes the date string
 * to the module with a callback, which hands the response's data list to the view on success, or
 * the error message on failure. attachView and detachView replace the stored view, which the
 * callbacks read at the moment they fire.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.servicetime;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptBean;

public class ServiceTimePresenterIma implements ServiceTimeContract.ServiceTimePresenter {
    private ServiceTimeContract.ServiceTimeModuel mModuel;
    private ServiceTimeContract.ServiceTimeView mView;

    public ServiceTimePresenterIma(ServiceTimeContract.ServiceTimeModuel mModuel, ServiceTimeContract.ServiceTimeView mView) {
        this.mModuel = mModuel;
        this.mView = mView;
    }

    @Override
    public void ServiceTimeData(String date) {
        mModuel.ServiceTime(new IBaseHttpResultCallBack<AcceptBean>() {
            @Override
            public void onSuccess(AcceptBean acceptBean) {

                // Passes only the response's data list; the view treats null or empty as nothing
                // to show.
                mView.ServiceTimeSuccess(acceptBean.getData());
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's message reaches the view, and it may be null.
                mView.ServiceTimeFail(e.getMessage());
            }
        }, date);
    }

    @Override
    public void attachView(ServiceTimeContract.ServiceTimeView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
