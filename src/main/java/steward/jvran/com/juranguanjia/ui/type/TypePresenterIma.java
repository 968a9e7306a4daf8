/*
 * Loads the category tree for the view set by attachView, which must run before TypeData because
 * mView is both cast for the model and called back. On completion the data list or the exception
 * message is forwarded to whichever view is attached when the callback fires.
 */
package steward.jvran.com.juranguanjia.ui.type;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.TypeBean;

public class TypePresenterIma implements TypeContract.TypePresenter {

    private TypeContract.TypeModuel mModuel;
    private TypeContract.TypeView mView;

    public TypePresenterIma(TypeContract.TypeModuel moduel) {
        this.mModuel = moduel;
    }

    @Override
    public void TypeData() {
        mModuel.Type(new IBaseHttpResultCallBack<TypeBean>() {
            @Override
            public void onSuccess(TypeBean bean) {
                mView.TypeSuccess(bean.getData());
            }

            @Override
            public void onError(Throwable e) {
                mView.TypeFail(e.getMessage());
            }
        },(RxFragment)mView);
    }

    @Override
    public void attachView(TypeContract.TypeView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
