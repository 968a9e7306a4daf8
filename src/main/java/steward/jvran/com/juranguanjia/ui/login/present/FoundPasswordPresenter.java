/*
 * Forwards the password-recovery screen's two requests to the model and turns each asynchronous
 * result into a call on the view. Each request builds an anonymous IBaseHttpResultCallBack whose
 * onSuccess passes the PhpBean through and whose onError passes only the throwable's message. The
 * view lives in a field that attachView replaces and detachView sets to null, so a callback uses
 * whichever view is held when it fires.
 */
package steward.jvran.com.juranguanjia.ui.login.present;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.ui.login.contract.FoundPasswordContract;

public class FoundPasswordPresenter implements FoundPasswordContract.WJPWPresenter {
    private FoundPasswordContract.WjPwView mView;
    private FoundPasswordContract.WJPWModuel mModuel;

    public FoundPasswordPresenter(FoundPasswordContract.WjPwView mView, FoundPasswordContract.WJPWModuel mModuel) {
        this.mView = mView;
        this.mModuel = mModuel;
    }

    @Override
    public void sendCode(String username, String captcha) {
        // The callback comes first and the arguments follow in the model's declared order;
        // swapping them would send username as the captcha.
        mModuel.sendCode(new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {
                mView.sendCodeSuccess(phpBean);
            }

            @Override
            public void onError(Throwable throwable) {
                // getMessage returns the exception's own text, which is null for exceptions
                // created without a message.
                mView.sendCodeFail(throwable.getMessage());
            }
        },username,captcha);
    }

    @Override
    public void ConfirmPw(String username, String code, String password, String confirmPassword) {
        mModuel.ConfirmPw(new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {
                mView.ConfirmPwSuccess(phpBean);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.ConfirmPwFail(throwable.getMessage());
            }
        },username,code,password,confirmPassword);
    }

    @Override
    public void attachView(FoundPasswordContract.WjPwView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


}
