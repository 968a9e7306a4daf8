/*
 * Presents the login screen: each of its five operations hands the model an anonymous
 * IBaseHttpResultCallBack and relays the outcome to the matching view method. The view and model
 * come in through the constructor; attachView and detachView later swap or clear the view, and
 * callbacks read the field at the moment they run. Only password-login failures are turned into
 * text through ExceptionManager with the view's context; the other four pass
 * throwable.getMessage() straight through.
 */
package steward.jvran.com.juranguanjia.ui.login.present;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.LoginBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.exception.ExceptionManager;
import steward.jvran.com.juranguanjia.ui.login.contract.MLoginContract;

public class MLoginPresenter implements MLoginContract.ILoginPresenter {
    private MLoginContract.ILoginView mView;
    private MLoginContract.ILoginMode mModuel;

    public MLoginPresenter(MLoginContract.ILoginView mView, MLoginContract.ILoginMode mModuel) {
        this.mView = mView;
        this.mModuel = mModuel;
    }

    @Override
    public void login(String user, String pass) {
        mModuel.login(new IBaseHttpResultCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                mView.loginSuccess(loginBean);
            }

            @Override
            public void onError(Throwable throwable) {
                // The context is fetched from the view when the error arrives, and
                // ExceptionManager.getMsgFromThrowable builds the text that loginFail shows.
                mView.loginFail(ExceptionManager.getMsgFromThrowable(mView.getContextObject(), throwable));
            }
        }, user, pass);
    }

    @Override
    public void MedioLogin(String phone, String smsCode) {
        mModuel.MedioLogin(new IBaseHttpResultCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                mView.MedioLoginSuccess(loginBean);
            }

            @Override
            public void onError(Throwable throwable) {
                // Unlike password login, phone login reports the raw exception message, which can
                // be null.
                mView.MedioLoginFail(throwable.getMessage());
            }
        },phone,smsCode);
    }

    @Override
    public void getUserInfo() {
        mModuel.getserData(new IBaseHttpResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Only the data part of the response reaches the view, matching getUserSuccess's
                // UserInfo.DataBean parameter.
                mView.getUserSuccess(userInfo.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                mView.getUserFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void regist(String username, String password, String code, int codeType) {
        mModuel.register(new IBaseHttpResultCallBack<LoginBean>() {

            @Override
            public void onSuccess(LoginBean loginBean) {
                mView.registerSuccess(loginBean);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.registerFail(throwable.getMessage());
            }
        },username,password,code,codeType);
    }

    @Override
    public void sendCode(String username, String captcha) {
        // Same flow as FoundPasswordPresenter.sendCode, but the results land on the login view.
        mModuel.sendCode(new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {
                mView.sendCodeSuccess(phpBean);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.sendCodeFail(throwable.getMessage());
            }
        },username,captcha);
    }

    @Override
    public void attachView(MLoginContract.ILoginView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
