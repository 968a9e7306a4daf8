/*
 * Connects the top-level type view to its module: TypeData requests a TypeBean and forwards either
 * its data list or the error message to the attached view. The view must be attached first and
 * must be an RxFragment, because it is cast and passed to the module.
 */
package steward.jvran.com.juranguanjia.ui.type.presenter;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.TypeBean;
import steward.jvran.com.juranguanjia.ui.type.constract.TypeContract;

public class TypePresenterIma implements TypeContract.TypePresenter {


    private TypeContract.TypeView mView;
    private TypeContract.TypeModuel mModuel;

    public TypePresenterIma(TypeContract.TypeModuel moduel) {
        this.mModuel = moduel;
    }

    @Override
    public void TypeData() {
        mModuel.Type(new IBaseHttpResultCallBack<TypeBean>() {
            @Override
            public void onSuccess(TypeBean data) {
                // Unwraps the TypeBean so the view gets only its DataBean list, matching
                // TypeSuccess's parameter type.
                mView.TypeSuccess(data.getData());
            }

            @Override
            public void onError(Throwable e) {
                mView.TypeFail(e.getMessage());
            }
        },(RxFragment) mView);

    }

    @Override
    public void attachView(TypeContract.TypeView view) {
        mView = view;
    }

    @Override
    public void detachView() {

        mView = null;
    }
}
