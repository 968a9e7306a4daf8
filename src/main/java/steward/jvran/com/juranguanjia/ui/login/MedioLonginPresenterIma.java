/*
 * Implements the external-account login presenter. It passes the four login arguments to the model
 * together with a callback that forwards the UserBean, or the error message, to the current view.
 */
package steward.jvran.com.juranguanjia.ui.login;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.UserBean;

public class MedioLonginPresenterIma implements MedioLoginContract.MedioLoginPresenter {

    private MedioLoginContract.MedioLoginMedio mModuel;
    private MedioLoginContract.MedioLoginView mView;

    public MedioLonginPresenterIma(MedioLoginContract.MedioLoginView mView, MedioLoginContract.MedioLoginMedio mModuel) {
        this.mView = mView;
        this.mModuel = mModuel;
    }

    @Override
    public void MedioLogin(String uid, String accessToken, int accessType, int openType) {
        // The callback reads mView when the response arrives, not when the request is sent, so the
        // result goes to the view attached at that time.
        mModuel.MedioLogin(new IBaseHttpResultCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                mView.MedioLoginSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.MedioLoginFail(e.getMessage());
            }
        },uid, accessToken, accessType, openType);
    }


    @Override
    public void attachView(MedioLoginContract.MedioLoginView mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
