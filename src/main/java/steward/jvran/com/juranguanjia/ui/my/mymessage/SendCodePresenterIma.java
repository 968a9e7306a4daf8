/*
 * Passes a send-code request for a mobile number and captcha to the model, and relays the callback
 * to the view: success hands the returned bean to sendCodeSuccess, and an error hands its message
 * to sendCodeFail.
 */
package steward.jvran.com.juranguanjia.ui.my.mymessage;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;

public class SendCodePresenterIma implements SendCodeContract.SendCodePresenter {

    private SendCodeContract.SendCodeView mView;
    private SendCodeContract.SendCodeModuel mModuel;

    public SendCodePresenterIma(SendCodeContract.SendCodeModuel loginModuel, SendCodeContract.SendCodeView loginView) {
        this.mModuel = loginModuel;
        this.mView = loginView;
    }

    @Override
    public void sendCode(String mobile, String captcha) {
        mModuel.sendCode(new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean sendCodeBean) {
                mView.sendCodeSuccess(sendCodeBean);
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's message reaches the view, and getMessage can be null for
                // some exceptions.
                mView.sendCodeFail(e.getMessage());
            }
        }, mobile, captcha);

    }


    @Override
    public void attachView(SendCodeContract.SendCodeView view) {
        mView = view;
    }


    @Override
    public void detachView() {
        mView = null;

    }
}
