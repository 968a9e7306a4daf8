/*
 * Connects the second-level type view to its module: TwoTypeData asks the module for data and
 * relays the callback's success or error message to the attached view. Call attachView before
 * requesting, because the same view object is also handed to the module as the RxFragment.
 */
package steward.jvran.com.juranguanjia.ui.type.presenter;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.SecondTypeBeans;
import steward.jvran.com.juranguanjia.ui.type.constract.ThreadTypeContract;

public class ThreadTypePresenterIma implements ThreadTypeContract.TypePresenter {

    private ThreadTypeContract.TypeView mView;
    private ThreadTypeContract.TypeModuel mModuel;

    public ThreadTypePresenterIma(ThreadTypeContract.TypeModuel moduel) {
        mModuel = moduel;
    }

    @Override
    public void TwoTypeData() {
        mModuel.TwoType(new IBaseHttpResultCallBack<SecondTypeBeans>() {
            @Override
            public void onSuccess(SecondTypeBeans data) {
                // mView is read when the callback fires, not when the request starts, so the
                // result goes to whatever view is attached at that moment.
                mView.TwoTypeSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                mView.TwoTypeFail(e.getMessage());
            }
        }, (RxFragment) mView);
    }

    @Override
    public void attachView(ThreadTypeContract.TypeView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null ;
    }
}
