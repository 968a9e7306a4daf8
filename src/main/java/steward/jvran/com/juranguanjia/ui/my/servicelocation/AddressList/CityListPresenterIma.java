/*
 * Forwards each view request to the model with an anonymous callback. On success the callback
 * unwraps the response's data list into the view's success method; on error it passes the
 * throwable's message to the fail method. The view given to the constructor can later be replaced
 * by attachView or cleared by detachView.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CityListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UseCity;

public class CityListPresenterIma implements CityListContract.CtyLiistPresenter {

    private  CityListContract.CtyLiistModuel mModuel ;
    private  CityListContract.CtyLiistView mView;

    public CityListPresenterIma(CityListContract.CtyLiistModuel model, CityListContract.CtyLiistView view) {
        mModuel = model;
        mView = view;
    }
    @Override
    public void CtyLiistData(String keywords) {
        // The callback reads mView when the response arrives, not when the request was made, so it
        // reaches whichever view is attached at that moment.
        mModuel.CtyLiist(new IBaseHttpResultCallBack<CityListBeans>() {
            @Override
            public void onSuccess(CityListBeans result) {
                // Only getData() is passed on; any other fields of the response bean are dropped
                // here.
                mView.CtyLiistSuccess(result.getData());
            }

            @Override
            public void onError(Throwable t) {
                // Throwable.getMessage() can be null for exceptions built without a message, so
                // the view may receive null.
                mView.CtyLiistFail(t.getMessage());
            }
        },keywords);
    }

    @Override
    public void UserCity() {
        mModuel.UserCity(new IBaseHttpResultCallBack<UseCity>() {
            @Override
            public void onSuccess(UseCity result) {
                mView.UserCitySuccess(result.getData());
          }

            @Override
            public void onError(Throwable t) {
                mView.UserCityFail(t.getMessage());
         }
        });
    }

    @Override
    public void attachView(CityListContract.CtyLiistView view) {
        mView = view;
    }

    @Override
    public void detachView() {
         // After this, a response that is still in flight would call its success or fail method on
         // a null mView.
         mView = null;
    }
}
