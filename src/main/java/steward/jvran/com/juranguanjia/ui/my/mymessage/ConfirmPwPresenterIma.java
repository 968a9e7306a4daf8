/*
 * Presenter that passes confirm requests to the model and maps the result onto the view. Success
 * hands the FindByPW result on, and an error hands on only the throwable's message. The view comes
 * from the constructor; attachView replaces it and detachView sets it to null.
 */
package steward.jvran.com.juranguanjia.ui.my.mymessage;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.FindByPW;

/**
 * des: 执行Pesenter Method
 */

public class ConfirmPwPresenterIma implements ConfirmPwContract.ConfirmPwPresenter {
    private ConfirmPwContract.ConfirmPwModuel mModuel;
    private ConfirmPwContract.ConfirmPwView mView;

    public ConfirmPwPresenterIma(ConfirmPwContract.ConfirmPwModuel mModuel, ConfirmPwContract.ConfirmPwView mView) {
        this.mModuel = mModuel;
        this.mView = mView;
    }

    @Override
    public void ConfirmPw(String mobile, int flag, String Code, String password) {
        mModuel.ConfirmPw(new IBaseHttpResultCallBack<FindByPW>() {
            @Override
            public void onSuccess(FindByPW findByPW) {
                // Every callback reads the mView field when it fires, so the view attached at that
                // moment receives the result.
                mView.ConfirmPwSuccess(findByPW);
            }

            @Override
            public void onError(Throwable e) {
                // Only the message text reaches the view, and it can be null for an exception
                // created without one.
                mView.ConfirmPwFail(e.getMessage());
            }
        },mobile,flag,Code,password);

    }

    @Override
    public void attachView(ConfirmPwContract.ConfirmPwView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;

    }
}
