/*
 * Connects the third-level type view to its module: ThreeTypeData passes the type id and a
 * callback to the module and relays success data or the error message to the attached view.
 * attachView must come first, since the view doubles as the RxFragment argument.
 */
package steward.jvran.com.juranguanjia.ui.type.presenter;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ThreeTypeBeans;
import steward.jvran.com.juranguanjia.ui.type.constract.ThreeTypeContract;

public class ThreeTypePresenterIma implements ThreeTypeContract.ThreeTypePresenter{


    private ThreeTypeContract.ThreeTypeView mView;
    private ThreeTypeContract.ThreeTypeModuel mModel;

    public ThreeTypePresenterIma(ThreeTypeContract.ThreeTypeModuel model) {
        this.mModel = model;
    }

    @Override
    public void ThreeTypeData(int type_id) {
        mModel.ThreeType(new IBaseHttpResultCallBack<ThreeTypeBeans>() {
            @Override
            public void onSuccess(ThreeTypeBeans data) {
                mView.ThreeTypeSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's message reaches the view, so the view shows whatever text
                // that exception carries.
                mView.ThreeTypeFail(e.getMessage());
            }
        }, (RxFragment)mView,type_id);
    }

    @Override
    public void attachView(ThreeTypeContract.ThreeTypeView view) {
        mView = view;
    }

    @Override
    public void detachView() {

        mView = null;
    }
}
