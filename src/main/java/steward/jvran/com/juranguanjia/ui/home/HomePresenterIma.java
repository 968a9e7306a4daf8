/*
 * Passes the home-data and city requests to the model and sends the results or error messages back
 * to the attached view. attachView must run before HomeData or QueryCity, because both requests
 * use the view. The view is also cast to RxFragment and handed to the model, so it must be an
 * RxFragment.
 */
package steward.jvran.com.juranguanjia.ui.home;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.HomeEntity;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.utils.Logger;

public class HomePresenterIma implements HomeContract.HomePresenter {
    private HomeContract.HomeView mView;

    private HomeContract.HomeModuel mModuel;

    public HomePresenterIma(HomeContract.HomeModuel moduel) {
        mModuel = moduel;
    }

    // 发起网络请求
    @Override
    public void HomeData(String cityId) {

        // The view cast to RxFragment ties the request to that fragment's lifecycle, as the
        // model's contract states.
        mModuel.Home(new IBaseHttpResultCallBack<HomeEntity>() {

            @Override
            public void onSuccess(HomeEntity homeEntity) {
                // Only the data part is forwarded. If it is null, the view receives null, which
                // Home2Fragment shows as a network-error toast.
                mView.HomeSuccess(homeEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("zhuying %s", e.getMessage());
                // The message is logged, then forwarded.
                mView.HomeFail(e.getMessage());
            }
        }, (RxFragment) mView, cityId);


    }

    @Override
    public void QueryCity(String id) {

        mModuel.QueryCity(new IBaseHttpResultCallBack<QueryCityIdBeans>() {

            @Override
            public void onSuccess(QueryCityIdBeans queryCityIdBeans) {
                mView.QueryCitySuccess(queryCityIdBeans.getData());
            }

            @Override
            public void onError(Throwable e) {
                mView.QueryCityFail(e.getMessage());
            }
        }, (RxFragment) mView, id);


    }

    @Override
    public void attachView(HomeContract.HomeView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
