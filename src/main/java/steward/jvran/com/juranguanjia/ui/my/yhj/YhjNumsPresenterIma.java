/*
 * Sends the user id to the model and routes the model's callback to the view. On success, only the
 * response's getData() reaches YhjNumsSuccess. On error, only the exception message reaches
 * YhjNumsFail. The view is set in the constructor and can be swapped with attachView or cleared
 * with detachView.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.YhjNumsBeans;

public class YhjNumsPresenterIma implements YhjNumsConstract.YhjNumsPresenter {
    private YhjNumsConstract.YhjNumsModuel mModuel;
    private YhjNumsConstract.YhjNumsView mView;

    public YhjNumsPresenterIma(YhjNumsConstract.YhjNumsModuel moduel,YhjNumsConstract.YhjNumsView view) {
        mModuel=moduel;
        mView=view;
    }

    @Override
    public void YhjNumsData(String userId) {
        mModuel.YhjNums(new IBaseHttpResultCallBack<YhjNumsBeans>() {
            @Override
            public void onSuccess(YhjNumsBeans yhjNumsBeans) {
                // The wrapper bean is dropped here, so the view never sees anything outside
                // getData().
                mView.YhjNumsSuccess(yhjNumsBeans.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                mView.YhjNumsFail(throwable.getMessage());
            }
        }, userId);
    }

    @Override
    public void attachView(YhjNumsConstract.YhjNumsView view) {
        mView=view;
    }

    @Override
    public void detachView() {
        mView=null;
    }
}
