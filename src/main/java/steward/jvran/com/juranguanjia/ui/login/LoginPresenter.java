/*
 * Presenter for password login and user-info loading. Each call hands the model an anonymous
 * callback, and when the request finishes that callback forwards the result to whatever view mView
 * holds at that moment. A login failure becomes a message through ExceptionManager, using the
 * view's context. A user-info failure passes the throwable's raw message instead. attachView and
 * detachView replace that view reference.
 */
package steward.jvran.com.juranguanjia.ui.login;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.UserBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.exception.ExceptionManager;

public class LoginPresenter implements LoginContract.ILoginPresenter {

    private LoginContract.ILoginMode mModuel;
    private LoginContract.ILoginView mView;

    public LoginPresenter(LoginContract.ILoginView mView, LoginContract.ILoginMode mModuel) {
        this.mView = mView;
        this.mModuel = mModuel;
    }

    @Override
    public void login(String phone, String password, int type) {
        mModuel.login(new IBaseHttpResultCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                mView.loginSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.loginFail(ExceptionManager.getMsgFromThrowable(mView.getContextObject(), e));
            }
        }, phone, password, type);
    }

    @Override
    public void getUserInfo() {
        mModuel.getserData(new IBaseHttpResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo bean) {
              // Only the inner data part of the response reaches the view, not the wrapper bean.
              mView.getUserSuccess(bean.getData());
            }

            @Override
            public void onError(Throwable e) {
                // Unlike login, this skips ExceptionManager, so the view gets e.getMessage()
                // as-is, null included.
                mView.getUserFail(e.getMessage());
            }
        });
    }

    @Override
    public void attachView(LoginContract.ILoginView mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
