/*
 * Presenter that passes a city name to the module and relays the outcome to the view. On success
 * it unwraps getData from the QueryCityIdBeans response; on error it hands over only the
 * throwable's message. The view is given in the constructor and can later be replaced by
 * attachView or cleared by detachView.
 */
package steward.jvran.com.juranguanjia.ui.home.querycity;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;

public class QueryCityPresenterIma implements QueryCityContract.QueryCityPresenter {
    private QueryCityContract.QueryCityModuel mModuel;
    private QueryCityContract.QueryCityView mView;

    public QueryCityPresenterIma(QueryCityContract.QueryCityModuel moduel,QueryCityContract.QueryCityView view){
        this.mModuel = moduel;
        this.mView = view;
    }

    @Override
    public void QueryCity(String name) {
        // The callback reads mView when the result arrives, not when the request starts, so it
        // reports to whichever view is attached at that moment.
        mModuel.QueryCity(new IBaseHttpResultCallBack<QueryCityIdBeans>() {
            @Override
            public void onSuccess(QueryCityIdBeans dataBeans) {
                mView.QueryCitySuccess(dataBeans.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                mView.QueryCityFail(throwable.getMessage());
            }
        },name);
    }

    @Override
    public void attachView(QueryCityContract.QueryCityView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
