/*
 * Presenter shared by the registration and SMS-code screens. regist and sendCode each pass their
 * arguments in order to the IRegisterMode model, along with a callback that forwards the bean or
 * the throwable's message to the view. The view is set at construction, replaced by attachView and
 * cleared by detachView. The callbacks read it when the response arrives.
 */
package steward.jvran.com.juranguanjia.ui.login;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.RegisterBean;
import steward.jvran.com.juranguanjia.data.source.entity.SendCodeBean;

public class RegisterPresenterIma implements LoginContract.IRegisterPresent {

    private LoginContract.IRegisterMode mModuel;
    private LoginContract.IRegisterView mView;

    public RegisterPresenterIma(LoginContract.IRegisterView mView, LoginContract.IRegisterMode mModuel) {
        this.mView = mView;
        this.mModuel = mModuel;
    }

    @Override
    public void regist(String phone, String smsCode, String promoteCode, int type, int userType, String openId) {
        mModuel.register(new IBaseHttpResultCallBack<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean bean) {
                mView.registerSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Only e.getMessage() reaches the view, so the text shown depends on the exception
                // type, and a null message stays null.
                mView.registerFail(e.getMessage());
            }
        }, phone, smsCode, promoteCode, type, userType, openId);
    }

    @Override
    public void sendCode(String phone, int codeType) {
        mModuel.sendCode(new IBaseHttpResultCallBack<SendCodeBean>() {
            @Override
            public void onSuccess(SendCodeBean bean) {
                mView.sendCodeSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Same message-only forwarding as for registration; a failed send leaves the view
                // to decide what to show.
                mView.sendCodeFail(e.getMessage());
            }
        }, phone, codeType);
    }

    @Override
    public void attachView(LoginContract.IRegisterView mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
